/*
 * For ORGANIZE_PAGES, toJson gives {"edit_point":"ORGANIZE_PAGES"}, with the enum name as the only
 * field.
 */
package unnamed

/**
 * The kind of edit an undo snapshot of the PDF view records; the snapshot's info is its JSON.
 */
enum class EditPoint {
    ORGANIZE_PAGES;

    fun toJson(): String = "{\"edit_point\":\"$name\"}"
}
