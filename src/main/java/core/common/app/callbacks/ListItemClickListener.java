package core.common.app.callbacks;

public interface ListItemClickListener {
    // action is "play", "music" or "video"
    void Pritaye_ClickItem(String id, String title, String action);
}
