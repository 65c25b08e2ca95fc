package unnamed;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/* compiled from: JsonTreeReader.kt */
@ContinuationMetadata(c = "kotlinx.serialization.json.internal.JsonTreeReader", f = "JsonTreeReader.kt", l = 24, m = "readObject")
public final class ReadObjectContinuation extends SuspendContinuation {
    public JsonTreeElement reader;
    public JsonTreeParser objectDescriptor;
    public LinkedHashMap map;
    public String key;
    public Object result;
    public int label;
    public final JsonTreeParser jsonReader;

    public ReadObjectContinuation(JsonTreeParser treeParser, ContinuationFrame continuation) {
        super(continuation);
        this.jsonReader = treeParser;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return JsonTreeParser.readObject(this.jsonReader, null, this);
    }
}
