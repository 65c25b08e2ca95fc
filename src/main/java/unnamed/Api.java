package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Pairs an API name with the builder that creates its client.
 */
public final class Api<O extends Api.ApiOptions> {
   public final String name;
   public final ClientBuilder clientBuilder;

   public interface Client extends ClientMarker {
      void connect(@NonNull BaseClient.ConnectionRequest request);

      void disconnect();

      boolean isConnected();

      boolean isConnecting();

      void setAttributionTag(@NonNull String tag);

      boolean requiresSignIn();

      boolean providesAccount();

      int getMinApkVersion();

      void onAuthenticationComplete(AuthCallback callback, Set<Scope> scopes);

      @NonNull
      Set<Scope> getScopes();

      @NonNull
      Feature[] getRequiredFeature();

      @NonNull
      String getEndpointName();

      void registerCallback(@NonNull ClientCallback callback);

      String getStatusMessage();
   }

   public static final class ClientKey<C extends Client> extends ClientApi<C> {
   }

   public interface ApiOptions {
      /**
       * A shared options instance for APIs that take no options.
       */
      @NonNull
      NoOptions noOptions = new NoOptions(0);

      interface SignInOptions extends ApiOptions {
         GoogleSignInAccount getSignInAccount();
      }

      interface AccountOptions extends ApiOptions {
         @NonNull
         Account getAccount();
      }

      final class NoOptions implements ApiOptions {
         public NoOptions() {
         }

         /**
          * The int argument is ignored. The object is the same as one built with the no-arg
          * constructor.
          */
         public NoOptions(int ignored) {
         }
      }
   }

   public interface ClientMarker {
   }

   public static class ClientApi<C extends ClientMarker> {
   }

   public abstract static class ClientBuilder<T extends Client, O> extends ApiBase<T, O> {
      /**
       * The legacy entry point forwards every argument to buildClient and casts the result to T.
       */
      @Deprecated
      @NonNull
      public T buildLegacyClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientSettings clientSettings, @NonNull O options, @NonNull ApiClient.ConnectionCallbacks connectionCallbacks, @NonNull ApiClient.OnConnectionFailedListener onConnectionFailedListener) {
         return (T) this.buildClient(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
      }

      /**
       * This throws UnsupportedOperationException unless it is overridden, so every concrete
       * builder must override buildClient.
       */
      @NonNull
      public Client buildClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientSettings clientSettings, @NonNull Object options, @NonNull ApiClient.ConnectionCallbacks connectionCallbacks, @NonNull ApiClient.OnConnectionFailedListener onConnectionFailedListener) {
         throw new UnsupportedOperationException("buildClient must be implemented");
      }
   }

   public abstract static class ApiBase<T extends ClientMarker, O> {
   }

   public <C extends Client> Api(@NonNull String name, @NonNull ClientBuilder<C, O> clientBuilder, @NonNull ClientKey<C> clientKey) {
      this.name = name;
      this.clientBuilder = clientBuilder;
   }
}
