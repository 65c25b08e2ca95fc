package unnamed;

import java.security.GeneralSecurityException;

import kotlin.Pair;

public final class CmacKeyManagerFactory
        implements KeyFactories.Creator, SelectionSource {
    /**
     * States 1 to 3 are not final, 4 and 5 are final, and any other input throws.
     */
    public static boolean isFinalState(int input) {
        if (input == 1
                || input == 2
                || input == 3) {
            return false;
        }
        if (input != 4) {
            if (input == 5) {
                return true;
            }
            throw null;
        }
        return true;
    }

    public static androidx.fragment.app.a createRecord(androidx.fragment.app.s manager, androidx.fragment.app.s target) {
        return new androidx.fragment.app.a(target);
    }

    public static StringBuilder concat(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static Pair pairWith(int value, PairKey key) {
        IntKey intKey = new IntKey(value);
        return new Pair<>(key, intKey);
    }

    @Override
    public Object create(KeyMessage keyFormat) throws GeneralSecurityException {
        CmacKeyFormat key = (CmacKeyFormat) keyFormat;
        CmacPrimitive result =
                new CmacPrimitive();

        // Creation fails whenever the compatibility check reports that the algorithm cannot be
        // used under FIPS restrictions.
        FipsUtil.Compatibility supporter = FipsUtil.Compatibility.ALGORITHM_NOT_FIPS;
        boolean statisfiesRestrictions = supporter.isCompatible();
        if (!statisfiesRestrictions) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }

        return result;
    }

    @Override
    public SelectionResult resolve(Selection withSelection) {
        return SelectionUtils.resolve(withSelection, DefaultSelection.INSTANCE);
    }
}
