/*
 * When run, fetches the current icon from IconCache and renders it into the owner's label, or
 * clears the label's icon when none is returned.
 */
package unnamed;

final class IconUpdateRunnable implements Runnable {
  private IconUpdater owner;

  IconUpdateRunnable(IconUpdater owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    IconData iconData = IconCache.getInstance().getIcon();
    if (iconData != null) {
      IconRenderer.render(iconData, this.owner.iconLabel);
    } else {
      this.owner.iconLabel.setIcon(null);
    }
  }
}
