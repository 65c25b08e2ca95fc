package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Script object keyed by type name, with properties kept in a mutable map.
 */
public abstract class BaseJsObject implements JsValue, JsObjectLike {
    public final String typeName;
    public final HashMap properties = new HashMap();

    public BaseJsObject(String typeName) {
        this.typeName = typeName;
    }

    public abstract JsValue invokeFunction(JsContext context, List args);

    @Override
    public final boolean hasProperty(String name) {
        return this.properties.containsKey(name);
    }

    @Override
    public final String getClassName() {
        return this.typeName;
    }

    @Override
    public final Boolean toBoolean() {
        // Every object is truthy and converts to NaN as a number, whatever its properties.
        return Boolean.TRUE;
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final JsValue callMethod(String name, JsContext ctx, ArrayList args) {
        // toString is answered directly with the type name; every other name goes through the
        // generic function call.
        return "toString".equals(name) ? new JsString(this.typeName) : ComposeUtils.invokeObjectFunction(this, new JsString(name), ctx, args);
    }

    @Override
    public JsValue copy() {
        // Objects are shared by reference, not cloned.
        return this;
    }

    /**
     * Equality rests only on type name, so two objects of the same type with different properties
     * compare equal; hashCode follows the same rule.
     */
    @Override
    public final boolean equals(Object o) {
        String str;
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseJsObject)) {
            return false;
        }
        BaseJsObject td = (BaseJsObject) o;
        String str2 = this.typeName;
        // A null type name is never equal to anything except the same instance.
        if (str2 == null || (str = td.typeName) == null) {
            return false;
        }
        return str2.equals(str);
    }

    @Override
    public final int hashCode() {
        String str = this.typeName;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public final JsValue getProperty(String name) {
        return this.properties.containsKey(name) ? (JsValue) this.properties.get(name) : JsValue.UNDEFINED;
    }

    @Override
    public final Iterator keys() {
        return new JsKeyIterator(this.properties.keySet().iterator());
    }

    @Override
    public final void setProperty(String name, JsValue property) {
        // Passing null deletes the property rather than storing null.
        if (property == null) {
            this.properties.remove(name);
        } else {
            this.properties.put(name, property);
        }
    }
}
