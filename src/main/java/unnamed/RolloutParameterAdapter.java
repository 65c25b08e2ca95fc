package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public final class RolloutParameterAdapter implements ReportJsonTransform.ObjectParser, SceneTransition.Notification {
    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        RolloutAssignmentData.Builder builder = new RolloutAssignmentData.Builder();
        jsonReader.beginObject();
        String str;
        while (jsonReader.hasNext()) {
            str = jsonReader.nextName();
            str.getClass();
            switch (str) {
                case "parameterKey":
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null parameterKey");
                    }
                    builder.parameterKey = str;
                    break;
                case "parameterValue":
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null parameterValue");
                    }
                    builder.parameterValue = str;
                    break;
                case "rolloutVariant":
                    {
                        jsonReader.beginObject();
                        String rolloutId = null;
                        String variantId = null;
                        while (jsonReader.hasNext()) {
                            String innerName = jsonReader.nextName();
                            innerName.getClass();
                            if (innerName.equals("variantId")) {
                                variantId = jsonReader.nextString();
                                if (variantId == null) {
                                    throw new NullPointerException("Null variantId");
                                }
                            } else if (innerName.equals("rolloutId")) {
                                rolloutId = jsonReader.nextString();
                                if (rolloutId == null) {
                                    throw new NullPointerException("Null rolloutId");
                                }
                            } else {
                                jsonReader.skipValue();
                            }
                        }
                        jsonReader.endObject();
                        if (rolloutId != null && variantId != null) {
                            builder.rolloutVariant = new RolloutVariantData(rolloutId, variantId);
                            break;
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        if (rolloutId == null) {
                            stringBuilder.append(" rolloutId");
                        }
                        if (variantId == null) {
                            stringBuilder.append(" variantId");
                        }
                        throw new IllegalStateException(StringHelpers.concat("Missing required properties:", stringBuilder));
                    }
                case "templateVersion":
                    builder.templateVersion = jsonReader.nextLong();
                    builder.setMask |= 1;
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    @Override
    public void notifyListener(SceneTransition.Listener listener, SceneTransition transition) {
        listener.onTransitionCancel(transition);
    }


    public static String appendLongAndString(long number, String str, StringBuilder stringBuilder) {
        stringBuilder.append(number);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }


    public static StringBuilder concatStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }


    public static void writeFields(int i, Composer2 composer2, int i2, NodeFactory nodeFactory) {
        composer2.startGroup(i);
        composer2.applyKey(i2, nodeFactory);
    }
}
