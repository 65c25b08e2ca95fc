package unnamed

import com.squareup.workflow1.WorkflowOutput

public abstract class WorkflowAction<PropsT : Any, StateT : Any, OutputT : Any> {

  public inner class ActionContext(val props: PropsT, var state: StateT) {
    /**
     * Stays null unless setOutput is called, which lets callers tell "no output" apart from an
     * output value.
     */
    var output: WorkflowOutput<OutputT>? = null
      private set

    /**
     * Wraps the value so that a present output is always non-null, even though OutputT itself is
     * non-nullable.
     */
    fun setOutput(value: OutputT) {
      output = WorkflowOutput(value)
    }
  }

  public abstract fun ActionContext.apply()

  public companion object {
    // Created once when the class is initialized; the instance itself is not kept anywhere.
    private val NoAction: WorkflowAction<*, *, *> = object : WorkflowAction<Any, Any, Any>() {
      override fun ActionContext.apply() {}

      override fun toString(): String = "WorkflowAction.noAction()"
    }
  }
}
