package unnamed;

import android.annotation.TargetApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InterceptorProvider {

  /**
   * The base list holds only the resource interceptor and there are no decoders. The returned
   * lists are fixed-size.
   */
  public List createInterceptors(RequestConfig requestConfig) {
    return Collections.singletonList(new ResourceInterceptor(requestConfig));
  }

  public List<? extends RequestBodyConverter.ConverterFactoryBuilder> createDecoders() {
    return Collections.emptyList();
  }

  /**
   * On API 24 and above a HeaderInterceptor is listed before the resource interceptor, and a
   * default converter factory is added.
   */
  @TargetApi(24)
  public static final class Api24Provider extends InterceptorProvider {

    @Override
    public final List createInterceptors(RequestConfig requestConfig) {
      return Arrays.asList(new Interception.Interceptor[]{new HeaderInterceptor(), new ResourceInterceptor(requestConfig)});
    }

    @Override
    public final List<? extends RequestBodyConverter.ConverterFactoryBuilder> createDecoders() {
      return Collections.singletonList(new DefaultConverterFactory());
    }
  }
}
