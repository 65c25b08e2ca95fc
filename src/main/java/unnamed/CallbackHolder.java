package unnamed;

public interface CallbackHolder extends CallbackBase {

    interface BooleanCallback {
        void onValueChanged(boolean value);
    }
}
