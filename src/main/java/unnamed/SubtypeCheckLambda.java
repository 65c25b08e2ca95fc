package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeChecker;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;

/**
 * Defers the subtype check until invoke, comparing subType's argument list with superType under
 * the same constructor.
 */
public final class SubtypeCheckLambda implements Function0 {
    public final TypeCheckerState $state;
    public final TypeSystemContext $this_collectAndFilterPossibleSubtypesByConstructor;
    public final RigidTypeMarker $subType;

    public final RigidTypeMarker $superType;

    public SubtypeCheckLambda(TypeCheckerState state, TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker, RigidTypeMarker rigidTypeMarker2) {
        this.$state = state;
        this.$this_collectAndFilterPossibleSubtypesByConstructor = typeSystemContext;
        this.$subType = rigidTypeMarker;
        this.$superType = rigidTypeMarker2;
    }

    @Override
    public final Object invoke() {
        AbstractTypeChecker checker = AbstractTypeChecker.INSTANCE;
        // subType is converted to an argument list through the captured type system context.
        TypeArgumentListMarker marker = this.$this_collectAndFilterPossibleSubtypesByConstructor.asArgumentList(this.$subType);
        return checker.isSubtypeForSameConstructor(this.$state, marker, this.$superType);
    }
}
