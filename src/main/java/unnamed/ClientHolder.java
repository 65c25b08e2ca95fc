package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ClientHolder {
   @NotNull
   public final Client client;

   public ClientHolder(@NotNull ClientScope scope) {
      this.client = new Client(ClientDefaults.kind, scope);
   }
}
