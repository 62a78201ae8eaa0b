package app.player.control;

/**
 * Fast scrolling: the list's adapter names the section of each position, and
 * FastScrollRecyclerView shows it in the bubble beside the thumb.
 */
public class SectionIndexer {
    public interface SectionTitleProvider {
        CharSequence getSectionText(int position);
    }
}
