package unnamed

class TextFieldController : DelegatingNode(), SemanticsModifierNode {
    lateinit var transformedText: TransformedValue
    lateinit var textFieldValue: EditorValue
    lateinit var state: EditorState
    var editable: Boolean = false
    var isPassword: Boolean = false
    lateinit var offsetMapping: OffsetTranslator
    lateinit var selectionController: SelectionController
    lateinit var imeConfig: ImeConfig
    lateinit var focusRequester: FocusHandle

    /**
     * Does nothing when not editable. With a session, DeleteAll plus CommitText replaces the whole
     * text, and the session is updated before onValueChange so the IME and the state agree.
     */
    private fun commitTextEdit(
        textFieldState: EditorState,
        text: String,
        editable: Boolean,
    ) {
        if (!editable) return
        val onValueChange = textFieldState.onValueChange
        // Replace the whole text through the active input session when there is one.
        textFieldState.inputSession?.let { session ->
            val newValue = textFieldState.processor.apply(
                listOf<EditCommand>(DeleteAllCommand(), CommitTextCommand(text, 1))
            )
            session.updateState(null, newValue)
            onValueChange(newValue)
            return
        }

        // No session: set the text directly with the cursor at its end.
        val length = text.length
        // For "abc" the selection becomes 3..3, a cursor after the last character.
        onValueChange(EditorValue(text, selectionRange(length, length)))
    }

    override fun applySemantics(config: SemanticsReceiver) {
        config[SemanticsKeys.Text] = textFieldValue.annotatedText
        config[SemanticsKeys.EditableText] = transformedText.text
        config[SemanticsKeys.TextSelectionRange] = textFieldValue.selection
        config[SemanticsKeys.ContentDataType] = ContentKinds.text

        // This is registered even when read-only. It still marks the field editing and active, but
        // commitTextEdit then leaves the text unchanged.
        config[SemanticsActions.SetText] = AccessibilityAction(label = null, action = { ze: AnnotatedText ->
            state.editingState.value = true
            state.activeState.value = true
            commitTextEdit(state, ze.text, editable)
            true
        })

        if (!editable) {
            config[SemanticsKeys.ReadOnly] = Unit
        }

        if (isPassword) {
            config[SemanticsKeys.Password] = Unit
        }

        config[SemanticsKeys.Editable] = editable

        // Reports failure until a text layout exists.
        SemanticsUtils.getTextLayoutResult(config) { list ->
            if (state.layoutResult != null) {
                list.add(state.layoutResult!!.value)
                true
            } else {
                false
            }
        }

        if (editable) {
            config[SemanticsActions.CommitText] = AccessibilityAction(label = null, action = { ze: AnnotatedText ->
                commitTextEdit(state, ze.text, editable)
                true
            })

            // Inserts the text at the current selection, replacing it.
            config[SemanticsActions.InsertTextAtCursor] = AccessibilityAction(label = null, action = { ze: AnnotatedText ->
                if (!editable) {
                    // editable is read when the action runs, so it may differ from when the action
                    // was registered.
                    false
                } else {
                    val session = state.inputSession
                    if (session != null) {
                        // Composing text is finished first so the insert does not merge into it.
                        val newValue = state.processor.apply(
                            listOf<EditCommand>(FinishComposingCommand(), CommitTextCommand(ze, 1))
                        )
                        session.updateState(null, newValue)
                        state.onValueChange(newValue)
                    } else {
                        val selection = textFieldValue.selection
                        val newText = textFieldValue.annotatedText.text.replaceRange(selection.start, selection.end, ze)
                        // For selection 2..5 and inserted "xy", the cursor lands at 4.
                        val cursor = textFieldValue.selection.start + ze.text.length
                        state.onValueChange(EditorValue(newText, selectionRange(cursor, cursor)))
                    }
                    true
                }
            })
        }

        config[SemanticsActions.SetSelection] =
            AccessibilityAction(label = null, action = { start: Int, end: Int, relativeToOriginalText: Boolean ->
                val startOffset = if (relativeToOriginalText) {
                    start
                } else {
                    offsetMapping.toOriginal(start)
                }
                val endOffset = if (relativeToOriginalText) {
                    end
                } else {
                    offsetMapping.toOriginal(end)
                }
                var changed = false
                if (editable) {
                    val currentSelection = textFieldValue.selection
                    // Setting the current selection again reports false.
                    if (startOffset != currentSelection.start ||
                        endOffset != currentSelection.end
                    ) {
                        // Out-of-range offsets are rejected and handles hidden. For text length 5,
                        // a selection of 2..7 fails.
                        if (minOf(startOffset, endOffset) >= 0 &&
                            maxOf(startOffset, endOffset) <= textFieldValue.annotatedText.text.length
                        ) {
                            // Collapsed or original-relative selections hide the handles. Other
                            // ranges show selection mode.
                            if (relativeToOriginalText || startOffset == endOffset) {
                                selectionController.setDragging(false)
                                selectionController.setHandleState(HandleState.None)
                            } else {
                                selectionController.enterSelectionMode(true)
                            }
                            state.onValueChange(
                                EditorValue(
                                    textFieldValue.annotatedText, selectionRange(startOffset, endOffset), null
                                )
                            )
                            changed = true
                        } else {
                            selectionController.setDragging(false)
                            selectionController.setHandleState(HandleState.None)
                        }
                    }
                }
                changed
            })

        SemanticsUtils.onImeAction(config, imeConfig.imeAction) {
            state.onImeActionPerformed(imeConfig.imeAction)
            true
        }

        config[SemanticsActions.OnClick] = AccessibilityAction(label = null, action = {
            if (!state.hasFocus()) {
                focusRequester.requestFocus()
            } else {
                state.keyboardController?.show()
            }
            true
        })

        config[SemanticsActions.OnLongClick] = AccessibilityAction(label = null, action = {
            selectionController.enterSelectionMode(true)
            true
        })

        // Copy and cut only apply to a non-empty selection outside password fields.
        if (!textFieldValue.selection.collapsed && !isPassword) {
            config[SemanticsActions.CopyText] = AccessibilityAction(label = null, action = {
                selectionController.copy(true)
                true
            })

            if (editable) {
                config[SemanticsActions.CutText] = AccessibilityAction(label = null, action = {
                    selectionController.cut()
                    true
                })
            }
        }

        if (editable) {
            config[SemanticsActions.PasteText] = AccessibilityAction(label = null, action = {
                selectionController.paste()
                true
            })
        }
    }

    /**
     * Child semantics merge into this node, so the field is announced as one element.
     */
    override val mergeDescendants: Boolean
        get() = true
}
