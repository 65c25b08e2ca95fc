package unnamed;

import kotlin.Unit;

public final class SlotContentFunction extends LambdaBase implements BindingInflater {


    public final Brush $state;



    public SlotContentFunction(Brush $state) {

        super(3);

        this.$state = $state;

    }



    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {

        SlotScope scope = (SlotScope) obj;
        Composer $composer = (Composer) obj2;
        int $changed = ((Number) obj3).intValue();

        // When the caller left the scope bits unset, compares the scope to fill in changed (4) or
        // unchanged (2).
        if (($changed & 6) == 0) {
            $changed |= $composer.changedInstance(scope) ? 4 : 2;
        }

        // Runs the slot unless inputs are unchanged and skipping is allowed; bits are passed on
        // with 0x30 added.
        if ($composer.shouldExecute($changed & 1, ($changed & 19) != 18)) {
            Integer zero = 0;
            Integer flags = $changed & 0xe | 0x30;
            this.$state.invoke(scope, zero, $composer, flags);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

}
