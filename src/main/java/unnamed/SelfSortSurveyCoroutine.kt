package unnamed

class SelfSortSurveyCoroutine(
    private val selectionTracker: RangeCounter,
    private val step: QuestionFlow.Step
) {
    suspend operator fun invoke(scope: TaskScope) {
        // The position is the option's ordinal, so reordering the options changes which position
        // is selected.
        selectionTracker.moveTo(step.option.ordinal)
    }

}
