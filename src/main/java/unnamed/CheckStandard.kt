package unnamed

/** The national cheque formats the cheque recognizer reads. */
enum class CheckStandard { USACheck, FRACheck, KWTCheck, AUSCheck, INDCheck }
