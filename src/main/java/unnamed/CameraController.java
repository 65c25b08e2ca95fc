package unnamed;

public interface CameraController {

    boolean isReady();

    MessageLite2 getFrameSource();

    ControllerConfig getConfig();
}
