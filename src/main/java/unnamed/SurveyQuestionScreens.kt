package unnamed

import androidx.compose.foundation.BorderModifierNodeElement
import com.dalnezo.app.android.R

object SurveyQuestionScreens {

    // ─── SurveyScreen container ───────────────────────────────────────────────

    @JvmStatic
    fun SurveyScreen(
        state: SelfSortSurvey.Step,
        modifier: androidx.compose.ui.d,
        composer: xM,
        changed: Int,
    ) {
        // The low three bits of changed carry the flag for state; when the caller left them at
        // zero they are filled here with 4 if M(state) is true, else 2.
        val restartComposer = composer.p(706055732)
        val dirtyState = if ((changed and 6) == 0) {
            (if (restartComposer.M(state)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 4 and 5 do the same for modifier with 32 or 16, and are kept as given when the
        // caller already set them.
        val dirty = if ((changed and 0x30) == 0) {
            dirtyState or (if (restartComposer.M(modifier)) 32 else 16)
        } else {
            dirtyState
        }
        // The body is skipped only when bits 1 and 4 are set, bit 0 is clear and s() is true. For
        // example, dirty 18 (2 plus 16) gives 18 and 0x13 = 18, so it skips; dirty 20 (4 plus 16)
        // gives 16, so it runs.
        if ((dirty and 0x13) == 18 && restartComposer.s()) {
            restartComposer.A()
        } else {
            val background = androidx.compose.ui.draw.b.a(
                modifier.X(androidx.compose.foundation.layout.e.c),
                lr1.a(R.drawable.survey_background, restartComposer, 0),
                null,
                AP.a.e,
                0f,
                null,
                54,
            )
            val containerColor = WI.i
            val insets = GR.h(0)
            // ST1 and VT1 both capture the same state, so both slots render from one step.
            dO1.a(
                background,
                zL.c(-78853648, ST1(state), restartComposer),
                null,
                null,
                null,
                0,
                containerColor,
                0L,
                insets,
                zL.c(-1152938363, VT1(state), restartComposer),
                restartComposer,
                806879280,
                188,
            )
        }
        // Re-run this screen when its scope is recomposed
        val scope = restartComposer.Z()
        if (scope != null) {
            // The restart passes the caller's original changed, not dirty, so the flags are worked
            // out again on the next run.
            scope.d = IT1(state, modifier, changed)
        }
    }

    // ─── Shared question components ───────────────────────────────────────────

    @JvmStatic
    fun QuestionTitle(title: String, modifier: androidx.compose.ui.d, composer: xM, changed: Int) {
        val restartComposer = composer.p(185439975)
        // Only title feeds dirty here, with 4 or 2. modifier adds no bit, and the caller's bits
        // are ORed in as given.
        val dirty = changed or (if (restartComposer.M(title)) 4 else 2)
        if ((dirty and 0x13) == 18 && restartComposer.s()) {
            restartComposer.A()
        } else {
            // The padding of 24 and 16 comes after the background in the chain, so it lies inside
            // the AppColors.questionBackground area.
            val boxModifier = androidx.compose.foundation.layout.d.g(
                androidx.compose.foundation.a.b(
                    modifier.X(androidx.compose.foundation.layout.e.a),
                    AppColors.questionBackground,
                    PE1.a,
                ),
                24f,
                16f,
            )
            val measurePolicy = ev.d(p7.a.a, false)
            val compositeKeyHash = restartComposer.P
            val localMap = restartComposer.T()
            val materialized = androidx.compose.ui.c.c(restartComposer, boxModifier)
            val constructor = wM.a.b
            restartComposer.r()
            if (restartComposer.O) {
                restartComposer.v(constructor)
            } else {
                restartComposer.D()
            }
            Q2.F(restartComposer, measurePolicy, wM.a.e)
            Q2.F(restartComposer, localMap, wM.a.d)
            val setCompositeKeyHash = wM.a.f
            // The composite key hash is written on the O path, and also whenever the stored f()
            // value no longer matches it.
            if (restartComposer.O || restartComposer.f() != compositeKeyHash) {
                qd.g(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
            }
            Q2.F(restartComposer, materialized, wM.a.c)
            // This is size 18 on line height 24 at weight 700; OptionButton uses 14, 16 and 400
            // with the same style call.
            val fontSize = PM1.n(18)
            val lineHeight = PM1.n(24)
            val fontWeight = zx0(700)
            val color = AppColors.questionText
            val style = dg2(color, fontSize, fontWeight, null, 0L, 0, 0, lineHeight, 16646136)
            // dirty and 0xe (14) forwards only bits 1 to 3, which hold the title's flag, to the
            // text call.
            sf2.b(title, null, 0L, 0L, null, 0L, Eb2(5), 0L, 0, false, 0, 0, style, restartComposer, dirty and 0xe, 0, 130046)
            // This pairs with restartComposer.r() above, and the two must stay balanced.
            restartComposer.X(true)
        }
        val scope = restartComposer.Z()
        if (scope != null) {
            scope.d = vo1(changed, 1, title, modifier)
        }
    }

    @JvmStatic
    fun OptionButton(text: String, onClick: () -> Unit, composer: xM, changed: Int) {
        val restartComposer = composer.p(-2046807968)
        // text sets 4 or 2 and onClick sets 32 or 16. changed is ORed in as given, so a caller
        // flag can only add bits.
        val dirty = changed or (if (restartComposer.M(text)) 4 else 2) or (if (restartComposer.k(onClick)) 32 else 16)
        if ((dirty and 0x13) == 18 && restartComposer.s()) {
            restartComposer.A()
        } else {
            val fillWidth: androidx.compose.ui.d = androidx.compose.foundation.layout.e.a
            val borderColor = AppColors.optionBorder
            // The border, the background and Wc.e all use this one 4f radius so their corners
            // match; change them together.
            val cornerRadius = 4f
            val borderShape = qL1.a(cornerRadius)
            val borderBrush = k42(borderColor)
            // onClick wraps the bordered, filled width, and the 16f padding is added after it, so
            // taps on the padding still count.
            val clickableModifier = androidx.compose.foundation.b.c(
                Wc.e(
                    androidx.compose.foundation.a.b(
                        fillWidth.X(BorderModifierNodeElement(1f, borderBrush, borderShape)),
                        AppColors.optionBackground,
                        qL1.a(cornerRadius),
                    ),
                    qL1.a(cornerRadius),
                ),
                null,
                onClick,
                7,
            )
            val padding = 16f
            val boxModifier = androidx.compose.foundation.layout.d.g(clickableModifier, padding, padding)
            val measurePolicy = ev.d(p7.a.a, false)
            val compositeKeyHash = restartComposer.P
            val localMap = restartComposer.T()
            val materialized = androidx.compose.ui.c.c(restartComposer, boxModifier)
            val constructor = wM.a.b
            restartComposer.r()
            if (restartComposer.O) {
                restartComposer.v(constructor)
            } else {
                restartComposer.D()
            }
            Q2.F(restartComposer, measurePolicy, wM.a.e)
            Q2.F(restartComposer, localMap, wM.a.d)
            val setCompositeKeyHash = wM.a.f
            if (restartComposer.O || restartComposer.f() != compositeKeyHash) {
                qd.g(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
            }
            Q2.F(restartComposer, materialized, wM.a.c)
            val fontSize = PM1.n(14)
            val lineHeight = PM1.n(16)
            val fontWeight = zx0(400)
            val labelColor = AppColors.optionText
            val style = dg2(labelColor, fontSize, fontWeight, null, 0L, 0, 0, lineHeight, 16646136)
            sf2.b(text, null, 0L, 0L, null, 0L, Eb2(5), 0L, 0, false, 0, 0, style, restartComposer, dirty and 0xe, 0, 130046)
            restartComposer.X(true)
        }
        val scope = restartComposer.Z()
        if (scope != null) {
            scope.d = HT1(text, onClick, changed)
        }
    }

    // ─── Question screens ─────────────────────────────────────────────────────

    @JvmStatic
    fun DepartmentQuestion(
        modifier: androidx.compose.ui.d,
        onAnswer: (Int) -> Unit,
        composer: xM,
        changed: Int,
    ) {
        val restartComposer = composer.p(224928392)
        // Only onAnswer feeds dirty, in bits 4 and 5; modifier is not compared.
        val dirty = (if (restartComposer.k(onAnswer)) 32 else 16) or changed
        if ((dirty and 0x13) == 18 && restartComposer.s()) {
            restartComposer.A()
        } else {
            val measurePolicy = IJ.a(Mi.g(24f), p7.a.m, restartComposer, 6)
            val compositeKeyHash = restartComposer.P
            val localMap = restartComposer.T()
            val materialized = androidx.compose.ui.c.c(restartComposer, modifier)
            val constructor = wM.a.b
            restartComposer.r()
            if (restartComposer.O) {
                restartComposer.v(constructor)
            } else {
                restartComposer.D()
            }
            Q2.F(restartComposer, measurePolicy, wM.a.e)
            Q2.F(restartComposer, localMap, wM.a.d)
            val setCompositeKeyHash = wM.a.f
            if (restartComposer.O || restartComposer.f() != compositeKeyHash) {
                qd.g(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
            }
            Q2.F(restartComposer, materialized, wM.a.c)
            QuestionTitle(
                d.z(R.string.self_sort_question_department, restartComposer),
                androidx.compose.ui.d.a.a,
                restartComposer,
                48,
            )
            val listModifier = androidx.compose.foundation.layout.e.a
            val itemSpacing = Mi.g(8f)
            val itemAlignment = p7.a.n
            // N(5004770) and the X(false) below bracket the remembered list content and must stay
            // paired.
            restartComposer.N(5004770)
            // The list content is remembered until onAnswer changes
            val onAnswerChanged = (dirty and 0x70) == 32
            // A new dC(onAnswer, 6) is stored when the slot still holds xM.a.a, or when bits 4 to
            // 6 equal 32, meaning k(onAnswer) was true.
            var content = restartComposer.f()
            if (onAnswerChanged || content === xM.a.a) {
                content = dC(onAnswer, 6)
                restartComposer.G(content)
            }
            val listContent = content as Function1<*, *>
            restartComposer.X(false)
            // 221190 and 462 are passed as given. TeamSizeQuestion uses the same pair;
            // PurposeQuestion uses 24582 and 494 with no item alignment.
            iX0.a(221190, 462, itemSpacing, itemAlignment, restartComposer, null, null, null, null, listModifier, listContent, false)
            restartComposer.X(true)
        }
        val scope = restartComposer.Z()
        if (scope != null) {
            // The restart gets the original changed, as in SurveyScreen.
            scope.d = LT1(modifier, onAnswer, changed)
        }
    }

    @JvmStatic
    fun TeamSizeQuestion(
        modifier: androidx.compose.ui.d,
        onAnswer: (Int) -> Unit,
        composer: xM,
        changed: Int,
    ) {
        val restartComposer = composer.p(1860669876)
        val dirty = (if (restartComposer.k(onAnswer)) 32 else 16) or changed
        if ((dirty and 0x13) == 18 && restartComposer.s()) {
            restartComposer.A()
        } else {
            val measurePolicy = IJ.a(Mi.g(24f), p7.a.m, restartComposer, 6)
            val compositeKeyHash = restartComposer.P
            val localMap = restartComposer.T()
            val materialized = androidx.compose.ui.c.c(restartComposer, modifier)
            val constructor = wM.a.b
            restartComposer.r()
            if (restartComposer.O) {
                restartComposer.v(constructor)
            } else {
                restartComposer.D()
            }
            Q2.F(restartComposer, measurePolicy, wM.a.e)
            Q2.F(restartComposer, localMap, wM.a.d)
            val setCompositeKeyHash = wM.a.f
            if (restartComposer.O || restartComposer.f() != compositeKeyHash) {
                qd.g(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
            }
            Q2.F(restartComposer, materialized, wM.a.c)
            QuestionTitle(
                d.z(R.string.self_sort_question_team_size, restartComposer),
                androidx.compose.ui.d.a.a,
                restartComposer,
                48,
            )
            val listModifier = androidx.compose.foundation.layout.e.a
            val itemSpacing = Mi.g(8f)
            val itemAlignment = p7.a.n
            restartComposer.N(5004770)
            // This follows the same remember rule as DepartmentQuestion, with QV(onAnswer, 2) as
            // the stored content.
            val onAnswerChanged = (dirty and 0x70) == 32
            var content = restartComposer.f()
            if (onAnswerChanged || content === xM.a.a) {
                content = QV(onAnswer, 2)
                restartComposer.G(content)
            }
            val listContent = content as Function1<*, *>
            restartComposer.X(false)
            iX0.a(221190, 462, itemSpacing, itemAlignment, restartComposer, null, null, null, null, listModifier, listContent, false)
            restartComposer.X(true)
        }
        val scope = restartComposer.Z()
        if (scope != null) {
            scope.d = KT1(modifier, onAnswer, changed)
        }
    }

    @JvmStatic
    fun PurposeQuestion(
        modifier: androidx.compose.ui.d,
        onAnswer: (Int) -> Unit,
        composer: xM,
        changed: Int,
    ) {
        val restartComposer = composer.p(-919425864)
        val dirty = (if (restartComposer.k(onAnswer)) 32 else 16) or changed
        if ((dirty and 0x13) == 18 && restartComposer.s()) {
            restartComposer.A()
        } else {
            // Unlike the other two questions, the column uses p7.a.n with flag 54 here, and the
            // list below passes null for item alignment.
            val measurePolicy = IJ.a(Mi.g(24f), p7.a.n, restartComposer, 54)
            val compositeKeyHash = restartComposer.P
            val localMap = restartComposer.T()
            val materialized = androidx.compose.ui.c.c(restartComposer, modifier)
            val constructor = wM.a.b
            restartComposer.r()
            if (restartComposer.O) {
                restartComposer.v(constructor)
            } else {
                restartComposer.D()
            }
            Q2.F(restartComposer, measurePolicy, wM.a.e)
            Q2.F(restartComposer, localMap, wM.a.d)
            val setCompositeKeyHash = wM.a.f
            if (restartComposer.O || restartComposer.f() != compositeKeyHash) {
                qd.g(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
            }
            Q2.F(restartComposer, materialized, wM.a.c)
            QuestionTitle(
                d.z(R.string.self_sort_question_purpose, restartComposer),
                androidx.compose.ui.d.a.a,
                restartComposer,
                48,
            )
            val listModifier = androidx.compose.foundation.layout.e.a
            val itemSpacing = Mi.g(8f)
            restartComposer.N(5004770)
            val onAnswerChanged = (dirty and 0x70) == 32
            var content = restartComposer.f()
            if (onAnswerChanged || content === xM.a.a) {
                // The argument order here is (2, onAnswer), unlike the dC and QV calls in the
                // other questions.
                content = pN(2, onAnswer)
                restartComposer.G(content)
            }
            val listContent = content as Function1<*, *>
            restartComposer.X(false)
            iX0.a(24582, 494, itemSpacing, null, restartComposer, null, null, null, null, listModifier, listContent, false)
            restartComposer.X(true)
        }
        val scope = restartComposer.Z()
        if (scope != null) {
            scope.d = JT1(modifier, onAnswer, changed)
        }
    }
}
