package unnamed;

public interface MainFrame2 {
    public void onRow(Agent row);
}
