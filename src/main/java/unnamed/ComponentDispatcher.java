package unnamed;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One class serves as component registrar, executor provider and text-input hook; the variant
 * passed at construction picks the behaviour where it differs.
 */
public final class ComponentDispatcher implements ComponentRegistrarInterface, ExecutorProvider, TextInputLayout.e {
    public final int variant;

    public ComponentDispatcher(int i) {
        this.variant = i;
    }

    @Override
    public List collectComponents(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public Object create(ServiceContext j) {
        // Variant 4 hands out the scheduled executor; every other variant builds the installations component.
        switch (this.variant) {
            // The result is cast so the caller gets a scheduled executor rather than a plain
            // object.
            case 4:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                return FirebaseInstallationsRegistrar.a(j);
        }
    }

    /**
     * Maps a property index from 1 to 23 onto its configuration key; any other index throws a
     * NullPointerException.
     */
    public static String getPropertyName(int i) {
        return switch (i) {
            case 1 -> "page";
            case 2 -> "polygonColor";
            case 3 -> "anchorPointsColor";
            case 4 -> "polygonColorMagnetic";
            case 5 -> "polygonLineWidth";
            case 6 -> "topBarBackgroundColor";
            case 7 -> "topBarButtonsColor";
            case 8 -> "bottomBarBackgroundColor";
            case 9 -> "bottomBarButtonsColor";
            case 10 -> "backgroundColor";
            case 11 -> "CancelButtonTitle";
            case 12 -> "RotateButtonTitle";
            case 13 -> "ResetButtonTitle";
            case 14 -> "DetectButtonTitle";
            case 15 -> "rotateButtonHidden";
            case 16 -> "detectResetButtonHidden";
            case 17 -> "DoneButtonTitle";
            case 18 -> "hintTitle";
            case 19 -> "hintTitleColor";
            case 20 -> "useButtonsAllCaps";
            case 21 -> "orientationLockMode";
            case 22 -> "accessibilityConfiguration";
            case 23 -> "swapTopBottomButtons";
            default -> throw null;
        };
    }

    /**
     * Counts from the end, so 1 returns the last element; 0 or a value above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object peekFromEnd(int i, ArrayList arrayList) {
        return arrayList.get(arrayList.size() - i);
    }

    /**
     * Accepts only kinds 1 to 4 and returns them unchanged; anything else throws a
     * NullPointerException.
     */
    public static int normalizeKind(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i == 3) {
            return 3;
        }
        if (i == 4) {
            return 4;
        }
        throw null;
    }

}
