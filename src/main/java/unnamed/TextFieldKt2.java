package unnamed;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class TextFieldKt2 {
    public static final float BorderWidth;

    static {
        BorderWidth = (float) 12;
    }

    /**
     * The changed and defaults ints each pack two bits per parameter, in fixed slots that line up
     * with the checks below.
     */
    public static final void TextFieldContent(@NotNull final String toolResult, @NotNull final Function2 function2, ComposableBlock imageModifier, boolean z, 
                                              @NotNull final InteractionHolder interactionSource, @NotNull FieldShape shape, @NotNull FieldTextStyle textStyle, @NotNull FieldColors contentPadding, 
                                              Composer2 composer2, int changed, int defaults) {
        TextFieldVariant variant = TextFieldVariant.Filled;
        TextTransformation keyboardType = TextTransformations.Companion.None;

        AbstractActivity composer = composer2.startRestartGroup(341783750);
        
        // Changed flags
        int flags = changed;
        // A slot of zero means the caller did not say whether the argument changed, so the
        // composer is asked and 4 (changed) or 2 (same) is recorded.
        if ((changed & 6) == 0) {
            flags |= composer.changedInstance(variant) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            flags |= composer.changedInstance(toolResult) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composer.changed(function2) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            flags |= composer.changedInstance(keyboardType) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            flags |= composer.changed(null) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            flags |= composer.changed(imageModifier) ? 131072 : 65536;
        }
        if ((changed & 1572864) == 0) {
            flags |= composer.changed(null) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            flags |= composer.changed(null) ? 8388608 : 4194304;
        }
        if ((changed & 100663296) == 0) {
            flags |= composer.changed(true) ? 67108864 : 33554432;
        }
        if ((changed & 805306368) == 0) {
            flags |= composer.changed(z) ? 536870912 : 268435456;
        }

        int defaultsFlags = defaults;
        if ((defaults & 6) == 0) {
            defaultsFlags |= composer.changed(false) ? 4 : 2;
        }
        if ((defaults & 48) == 0) {
            defaultsFlags |= composer.changedInstance(interactionSource) ? 32 : 16;
        }
        if ((defaults & 384) == 0) {
            defaultsFlags |= composer.changedInstance(shape) ? 256 : 128;
        }
        if ((defaults & 3072) == 0) {
            defaultsFlags |= composer.changedInstance(textStyle) ? 2048 : 1024;
        }
        if ((defaults & 24576) == 0) {
            defaultsFlags |= composer.changedInstance(contentPadding) ? 16384 : 8192;
        }
        if ((defaults & 196608) == 0) {
            defaultsFlags |= composer.changed(null) ? 131072 : 65536;
        }

        // The masks keep only the "same" bits; when every slot reads "same" the body may be
        // skipped, with flags & 1 forcing execution.
        if (composer.shouldExecute(flags & 1, (flags & 306783379) != 306783378 || (defaultsFlags & 74899) != 74898)) {
            Object transformedValue;
            // The remembered transform is rebuilt when the transformation or the text reports
            // changed, or when nothing is remembered yet.
            boolean keyChanged = ((flags & 7168) == 2048) | ((flags & 112) == 32);
            Object rememberedValue = composer.rememberedValue();
            if (keyChanged || rememberedValue == Composer2.ComposerConstants.ComposerEmpty) {
                transformedValue = keyboardType.create(new AnnotatedText(6, toolResult, null));
                composer.updateRememberedValue(transformedValue);
            } else {
                transformedValue = rememberedValue;
            }
            String transformedText = ((TransformedValue) transformedValue).content.text;
            
            // Focus wins over content; an unfocused field is split by whether the transformed text
            // is empty.
            FieldFocusState state = (Boolean) AccountUtils.collectIsFocusedAsState(interactionSource, composer, (defaultsFlags >> 3) & 14).getValue() ? FieldFocusState.Focused : 
                        (transformedText.length() == 0) ? FieldFocusState.UnfocusedEmpty : FieldFocusState.UnfocusedNotEmpty;
            
            LabelColorResolver colors = new LabelColorResolver(contentPadding, z, interactionSource);
            
            ThemeLocal localState = ThemeLocals.typography;
            TypographySet materialTheme = (TypographySet) composer.consume(localState);
            
            TextStyleConfig typography = materialTheme.inputStyle;
            long typoColor = typography.color();
            TextStyleConfig backgroundColor = materialTheme.labelStyle;
            boolean bgColor = ColorValue.sameColor(typoColor, ColorValue.UNSPECIFIED);
            // The label color is resolved from state only when exactly one of input and label
            // styles has a specified color.
            if ((bgColor && !ColorValue.sameColor(backgroundColor.color(), ColorValue.UNSPECIFIED)) || 
                (!ColorValue.sameColor(typography.color(), ColorValue.UNSPECIFIED) && ColorValue.sameColor(backgroundColor.color(), ColorValue.UNSPECIFIED))) {
                bgColor = true;
            } else {
                bgColor = false;
            }
            
            FieldDecorator defaultVariant = FieldDecorator.DEFAULT;

            // Group keys must stay stable and paired; both branches open and close a group so the
            // slot table shape matches either way.
            composer.startReplaceableGroup(1578866909);
            
            long navContentColor = ((TypographySet) composer.consume(localState)).labelStyle.color();
            if (bgColor) {
                composer.startReplaceableGroup(-1572812364);
                // 16L is the packed value of an unspecified color
                if (navContentColor == 16L) {
                    navContentColor = ((ColorValue) colors.invoke(state, composer, 0)).value;
                }
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(780549965);
                composer.endReplaceableGroup(false);
            }
            composer.endReplaceableGroup(false);
            
            composer.startReplaceableGroup(1578874175);
            
            long finalPadding = ((TypographySet) composer.consume(localState)).inputStyle.color();
            if (bgColor) {
                composer.startReplaceableGroup(-1572585196);
                // Only an unspecified input color is replaced by the state color; an explicit one
                // is kept.
                if (finalPadding == 16L) {
                    finalPadding = ((ColorValue) colors.invoke(state, composer, 0)).value;
                }
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(780557293);
                composer.endReplaceableGroup(false);
            }
            composer.endReplaceableGroup(false);

            defaultVariant.decorate(state, navContentColor, finalPadding, colors, false, 
                                    ComposableLambdas.composableLambda(225557475, new TextFieldInnerContent(
                                        imageModifier, 
                                        transformedText, 
                                        contentPadding, 
                                        z, 
                                        interactionSource, 
                                        textStyle, 
                                        function2, 
                                        shape, 
                                        bgColor
                                    ), composer), 
                                    composer, 1769472);
        } else {
            composer.skipToGroupEnd();
        }

        // A null scope means nothing can restart this call, so no restarter is stored.
        ComposerScope2 endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The restarter receives the original changed and defaults, not the computed flags.
        endRestartGroup.block = new TextFieldContentRestarter(toolResult, function2, imageModifier, z, interactionSource, shape, textStyle, contentPadding, changed, defaults);
    }

    /**
     * Bit 2 of defaultBits means textStyleConfig was omitted and is treated as null; bit 4 covers
     * the third slot.
     */
    public static final void ProvideContentColor(long color, TextStyleConfig textStyleConfig, @NotNull ComposableBlock composable, Composer2 composer2, int changedBits, int defaultBits) {
        AbstractActivity composer = composer2.startRestartGroup(-399493340);
        int changed = changedBits | (composer.changed(color) ? 4 : 2);
        if ((defaultBits & 2) != 0) {
            changed |= 48;
        } else {
            changed |= composer.changedInstance(textStyleConfig) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            changed |= 384;
        } else if ((changedBits & 384) == 0) {
            changed |= composer.changedInstance(null) ? 256 : 128;
        }
        int changed2 = (composer.changed(composable) ? 2048 : 1024) | changed;
        // 1170 is the all-"same" pattern for the four slots; any other value runs the body.
        if (composer.shouldExecute(changed2 & 1, (changed2 & 1171) != 1170)) {
            if ((defaultBits & 2) != 0) {
                textStyleConfig = null;
            }
            ComposableBlock content = ComposableLambdas.composableLambda(494684590, new ContentColorBody(color, composable, null), composer);
            // Without a style the content runs directly; with one it runs inside the style
            // provider.
            if (textStyleConfig != null) {
                composer.startReplaceableGroup(2115981348);
                TextStyleProvider.provide(textStyleConfig, content, composer, ((changed2 >> 3) & 14) | 48);
            } else {
                composer.startReplaceableGroup(2115982984);
                content.invoke(composer, 6);
            }
            composer.endReplaceableGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        ComposerScope2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentColorRestarter(color, textStyleConfig, composable, changedBits, defaultBits);
        }
    }

    /**
     * Returns the result only when the current state is a completed one, otherwise null.
     */
    public static final Object resultOrNull(@NotNull OperationState operationState) {
        Object current = operationState.current();
        if (!(current instanceof CompletedState)) {
            current = null;
        }
        CompletedState completedState = (CompletedState) current;
        if (completedState != null) {
            return completedState.result();
        }
        return null;
    }
}
