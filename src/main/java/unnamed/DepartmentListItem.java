package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Item content that renders one department row for each index into arguments. A click passes that
 * department to onItemClick.
 */
public final class DepartmentListItem extends LambdaBase implements ComposableContentLambda {
	
	public final Object[] arguments;
	
	public final Function1 onItemClick;
	
	public DepartmentListItem(Object[] objArr, Function1 function1) {
		super(4);
		this.arguments = objArr;
		this.onItemClick = function1;
	}
	
	@Override
	public final Object content(Object object3, Object object4, Object object5, Object object6) {
		ItemScope scope = (ItemScope) object3;
		int index = ((Number) object4).intValue();
		Composer2 composer = (Composer2) object5;
		int changed = ((Number) object6).intValue();
		// collect which inputs changed since the last composition
		int dirty;
		// Bits in mask 6 describe scope. When none are set, the composer is asked: 4 marks it
		// changed, 2 unchanged.
		if ((changed & 6) == 0) {
			dirty = (composer.changedObject(scope) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		// Mask 0x30 does the same for index: 32 means changed, 16 unchanged.
		if ((changed & 0x30) == 0) {
			dirty |= composer.changedInt(index) ? 32 : 16;
		}
		// The body is skipped only when dirty & 0x93 is exactly 146: bit 1 is clear and bits 2, 16
		// and 128 are set.
		if (composer.shouldRun(dirty & 1, (dirty & 0x93) != 146)) {
			// The element must be a SelfSort.Department; an index outside arguments throws.
			SelfSort.Department department = (SelfSort.Department) arguments[index];
			composer.startGroup(-2130223636);
			String label;
			// The seven ordinals each map to one string resource. Any other ordinal lands in
			// default and throws.
			switch (department.ordinal()) {
				case 0:
					label = ComposeResources.string(composer, -1592720516,
							com.dalnezo.app.android.R.string.self_sort_department_operations_management, composer);
					break;
				case 1:
					label = ComposeResources.string(composer, -1592712180, com.dalnezo.app.android.R.string.self_sort_department_sales, composer);
					break;
				case 2:
					label = ComposeResources.string(composer, -1592731879, com.dalnezo.app.android.R.string.self_sort_department_finance_accounting,
							composer);
					break;
				case 3:
					label = ComposeResources.string(composer, -1592724457, com.dalnezo.app.android.R.string.self_sort_department_legal_compliance, composer);
					break;
				case 4:
					label = ComposeResources.string(composer, -1592735721, com.dalnezo.app.android.R.string.self_sort_department_design_marketing, composer);
					break;
				case 5:
					label = ComposeResources.string(composer, -1592728202, com.dalnezo.app.android.R.string.self_sort_department_human_resources, composer);
					break;
				case 6:
					label = ComposeResources.string(composer, -1592716110, com.dalnezo.app.android.R.string.self_sort_department_real_estate, composer);
					break;
				default:
					composer.startGroup(-1592737179);
					composer.endGroup();
					throw new UnmatchedBranchException(0);
			}
			composer.startGroup(-1633490746);
			Function1 onItemClick = this.onItemClick;
			// Using | instead of || makes both composer checks run every time.
			boolean invalid = composer.changedObject(onItemClick) | composer.changedInt(department.ordinal());
			// reuse the remembered click callback unless its inputs changed
			Object remembered = composer.rememberedValue();
			// EMPTY means nothing has been remembered yet, as on the first composition.
			if (invalid || remembered == Composer2.Companion.EMPTY) {
				remembered = new DepartmentClickLambda(onItemClick, department);
				composer.updateRememberedValue(remembered);
			}
			Function0 onClick = (Function0) remembered;
			composer.endGroup();
			DepartmentOptionRow.render(label, onClick, composer, 0);
			composer.endGroup();
		} else {
			composer.skipGroup();
		}
		return Unit.INSTANCE;
	}
}
