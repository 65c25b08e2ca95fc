package unnamed;

import java.util.List;

public final class ConstantResultFunction extends BaseJsObject {
   @Override
   public final JsValue invokeFunction(JsContext context, List args) {
      return JsValue.UNDEFINED;
   }

   public ConstantResultFunction(String name) {
      super(name);
   }
}
