package unnamed;

import java.util.function.Function;

public final class SubscribeFunction implements Function 
{
   public final String topic;

   public SubscribeFunction(String s) {
      this.topic = s;
   }

   @Override
   public final Object apply(Object obj) {
      Settings.Config config = (Settings.Config)obj;
      int i = SubscriptionDefaults.version;
      String productId = config.payload.id;
      MessageBuilder requestBuilder = SubscriptionRequest.newBuilder();
      MessageBuilder topicBuilder = SubscriptionTopic.newBuilder();
      // The topic name is built as "subs:" + topic + ':' + the payload id, e.g. "subs:news:42" for
      // topic news and id 42.
      String topicName = "subs:" + this.topic + ':' + productId;
      // Each builder is copied before mutation so earlier built messages are not changed.
      topicBuilder.copyOnWrite();
      SubscriptionTopic.setName((SubscriptionTopic)topicBuilder.instance, topicName);
      requestBuilder.copyOnWrite();
      SubscriptionRequest.setTopic((SubscriptionRequest)requestBuilder.instance, (SubscriptionTopic)topicBuilder.build());
      SubscriptionTopic.newBuilder();
      return requestBuilder.build();
   }
}
