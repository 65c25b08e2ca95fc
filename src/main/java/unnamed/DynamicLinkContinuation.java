package unnamed;

import android.net.Uri;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.dalnezo.app.android.core.domain.dynamic_links.DefaultDynamicLinksService", f = "DynamicLinksService.kt", l = 17, m = "extractDynamicLinkData")
public final class DynamicLinkContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public Uri link;
    public Iterator iterator;
    public final ParserChain service;

    public DynamicLinkContinuation(ParserChain service, SuspendContinuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumption. resolve is entered again with a null Uri and reads its
        // state back from this object.
        this.label |= Integer.MIN_VALUE;
        return service.resolve((Uri) null, this);
    }
}
