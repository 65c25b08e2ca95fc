package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface JsonValueWriter {

    /**
     * Each method returns a writer, so calls can be chained.
     */
    @NonNull
    JsonValueWriter name(String name) throws IOException;

    @NonNull
    JsonValueWriter value(boolean value) throws IOException;

}
