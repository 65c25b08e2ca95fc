package unnamed;

public final class ElementTransformer implements ElementTransform {
   @Override
   public final ElementNode transform(ElementNode nodeStack) {
      // Stateless; this returns whatever the given node resolves to.
      return nodeStack.resolve();
   }
}
