package unnamed

class PrettyJsonWriter(writer: JsonOutput, val json: JsonFormat) : JsonWriter(writer) {

    override fun newline() {
        firstItem = false
        write("\n")
        repeat (indent) { write(json.config.prettyPrintIndent) }
    }

    override fun nextItem() {
        // The first item after beginObject gets no newline. Each later item starts on its own
        // indented line.
        if (firstItem) {
            firstItem = false
            return
        }
        newline()
    }

    override fun beginObject() {
        firstItem = true
        indent += 1
    }

    override fun endObject() {
        // No newline is written here, only the indent level changes.
        indent -= 1
    }

    override fun writeSpace() {
        writeChar(' ')
    }

    var indent: Int = 0
}
