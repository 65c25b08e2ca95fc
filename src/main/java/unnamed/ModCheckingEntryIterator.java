package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public abstract class ModCheckingEntryIterator<K, V> {
   public Map.Entry<? extends K, ? extends V> last;
   public Map.Entry<? extends K, ? extends V> next;
   @NotNull
   public final StateMap<K, V> map;
   @NotNull
   public final Iterator<Map.Entry<K, V>> iterator;
   public int expectedModCount;

   public ModCheckingEntryIterator(@NotNull StateMap<K, V> map, @NotNull Iterator<? extends Map.Entry<? extends K, ? extends V>> iterator) {
      this.map = map;
      this.iterator = (Iterator<Map.Entry<K, V>>) (Iterator) iterator;
      this.expectedModCount = map.currentRecord().modification;
      this.advance();
   }

   public final void advance() {
      this.last = this.next;
      Iterator<Map.Entry<K, V>> iterator = this.iterator;
      Map.Entry<K, V> entry;
      if (iterator.hasNext()) {
         entry = iterator.next();
      } else {
         entry = null;
      }

      this.next = entry;
   }

   public final boolean hasNext() {
      return this.next != null;
   }

   public final void remove() {
      StateMap<K, V> map = this.map;
      if (map.currentRecord().modification != this.expectedModCount) {
         throw new ConcurrentModificationException();
      } else {
         Map.Entry<? extends K, ? extends V> last = this.last;
         if (last != null) {
            map.remove(last.getKey());
            this.last = null;
            Unit unit = Unit.INSTANCE;
            this.expectedModCount = map.currentRecord().modification;
         } else {
            throw new IllegalStateException();
         }
      }
   }
}
