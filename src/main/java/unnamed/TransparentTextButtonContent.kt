package unnamed

class TransparentTextButtonContent(private val label: String, private val action: ContentSlot2) : Function3 {
    override fun invoke(p1: TextButtonScope, p2: ComposerHolder, p3: Int) {
        // Bit 4 of p3 set with bit 0 clear, while the composer is skipping, means it can skip;
        // otherwise it renders.
        if ((p3 and 17) != 16 || !p2.skipping) {
            ButtonLabel.render(label, null, action, p2, 0, 2)
        } else {
            p2.skipToGroupEnd()
        }
    }
}
