package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewCreateInterceptor implements ViewInterceptor {

    @Override
    @NotNull
    public final InflateResult intercept(@NotNull ViewInterceptor.Chain chain) {
        InflateRequest request = (InflateRequest) ((InterceptorChain) chain).request;
        FallbackViewCreator factory = request.fallbackViewCreator;
        View parent = request.parent;
        String name = request.name;
        Context context = request.context;
        AttributeSet attrs = request.attrs;

        View view = factory.onCreateView(parent, name, context, attrs);

        // When the fallback creates no view, the requested name is reported; otherwise the created
        // view's actual class name is reported.
        return new InflateResult(view, view != null ? view.getClass().getName() : name, context, attrs);
    }

}
