package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireFunction extends BaseJsObject {

    public final HashMap cache = new HashMap();
    public final ApiRegistry api;

    public RequireFunction(ApiRegistry apiImpl) {
        super("require");
        this.api = apiImpl;
    }

    @Override
    public final JsValue a(JsContext jsContext, List list) {
        ArgChecks.checkArgCount("require", list, 1);
        JsValue jsValue2 = (JsValue) list.get(0);
        String f = jsContext.evaluator.evaluate(jsContext, jsValue2).asString();
        HashMap hashMap = this.cache;
        if (hashMap.containsKey(f)) {
            return (JsValue) hashMap.get(f);
        }
        HashMap map = this.api.factories;
        JsValue jsValue;
        if (map.containsKey(f)) {
            Callable callable = (Callable) map.get(f);
            try {
                jsValue = (JsValue) callable.call();
            } catch (Exception e) {
                String valueOf = String.valueOf(f);
                throw new IllegalStateException("Failed to create API implementation: ".concat(valueOf));
            }
        } else {
            jsValue = JsValue.UNDEFINED;
        }
        if (jsValue instanceof BaseJsObject) {
            hashMap.put(f, (BaseJsObject) jsValue);
        }
        return jsValue;
    }
}
