package com.example.beatpulse.ui.screens

/**
 * Click on a category item: opens the category as a playlist.
 */
internal class CategoryItemClickAction(
    private val callback     : (PlaylistViewData) -> Unit,
    private val name         : String,
    private val songs        : List<com.example.beatpulse.data.TrackEntity>,
    private val filterType   : Int,
    private val filterValue: String ) : () -> Unit {
    /**
     * Opening the category always delivers exactly one PlaylistViewData to the callback.
     */
    override fun invoke(){
        // An empty name falls back to "Desconocido" as the title.
        val safeName = name.ifEmpty { "Desconocido" }
        // CategoryItemRow fills filterType with its mode and filterValue with the raw category
        // key.
        val viewData = PlaylistViewData(
            title = safeName,
            tracks = songs,
            filterType = filterType,
            filterValue = filterValue
        )
        callback(viewData)
    }
}
