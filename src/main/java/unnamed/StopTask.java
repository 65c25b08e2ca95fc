package unnamed;

/**
 * Task that stops its owner when the task itself stops.
 */
public final class StopTask extends BaseTask {

  public final TaskOwner owner;

  public StopTask(TaskOwner owner, AppComponents2 components) {
    super(components);
    this.owner = owner;
  }

  @Override
  public final void onStop() {
    owner.stop();
  }
}
