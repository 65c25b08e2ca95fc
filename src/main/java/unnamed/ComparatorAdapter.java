package unnamed;

import com.soldebex.pdf.Page;

import java.util.Comparator;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.text.Regex;

public final class ComparatorAdapter implements Comparator {
	// 0 compares descriptor visibilities, anything else orders pages by descending index.
	public final int kind;

	public ComparatorAdapter(int i) {
		this.kind = i;
	}

	@Override
	public final int compare(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				DescriptorVisibility descriptorVisibility = (DescriptorVisibility) obj;
				DescriptorVisibility descriptorVisibility2 = (DescriptorVisibility) obj2;
				Regex pattern = MemberScopeKind.PATTERN;
				Integer integer = DescriptorVisibilities.compare(descriptorVisibility, descriptorVisibility2);
				return integer != null ? integer.intValue() : 0;
			default:
				return IntComparisons.compare(((Page) obj2).getIndex(), ((Page) obj).getIndex());
		}
	}
}
