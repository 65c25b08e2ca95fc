package unnamed;

import com.soldebex.common.PDFNetException;

public interface ThrowingConsumer<T> {
	void accept(T t) throws PDFNetException;
}
