package unnamed;

public final class EmptyActions {

    public static void onStart() {
    }

    public static void onStop() {
    }

}
