package unnamed

class StatusCheckedOperation(connection: CameraViewApi) :
    ConnectionOperation<StatusCheckedOperation.StatusParam, Boolean>(
        connection
    ) {
        /**
         * Equality and hash depend only on status, so two params with the same flag are
         * interchangeable.
         */
        class StatusParam(val status: Boolean) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StatusParam) return false

                return status == other.status
            }

            override fun hashCode(): Int
            {
                return if (status) 1 else 0
            }

            override fun toString(): String
            {
                return "Param(status=$status)"
            }
        }

        override fun execute(
            param: StatusParam
        ): Boolean {
            // A false status aborts and reports false without running the base operation.
            return if (param.status) {
                super.execute(param)
            } else {
                abort()
                false
            }
        }
    }
