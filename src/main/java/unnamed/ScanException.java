package unnamed;

public final class ScanException extends ProcessingException {
    public ScanException(String str) {
        super(str);
    }

    public ScanException(String str, Throwable th) {
        super(str, th);
    }

    public ScanException(Throwable th) {
        super(th);
    }
}
