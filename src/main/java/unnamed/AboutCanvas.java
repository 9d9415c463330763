/*
 * Shows a full-screen about page with a logo in the upper half and four centred lines of small
 * white text on black, placed below the middle. The constructor loads the logo once. Each paint
 * vibrates the device, clears the screen and draws, printing numbered trace lines when the
 * midlet's debug flag is set. Any key press or pointer press hands the display back to the
 * midlet's browser screen.
 */
package unnamed;

import de.quatevio.x65file.X65File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutCanvas extends Canvas {

  public X65File midlet;

  public Image logo;

  /**
     * Initialisier die About-Screen
     *
     * @param  midlet  MIDlet-Instanz
     */
  public AboutCanvas(X65File midlet) {
    this.midlet = midlet;
    setFullScreenMode(true);
    try {
      // If loading fails, the exception is swallowed and logo stays null, so construction still
      // completes.
      logo = Image.createImage("/de/quatevio/x65file/images/zeus64.png");
    } catch (Exception e) {
      if (midlet.debug) {
        System.out.println("About: Exception loading image");
      }
    }
  }

  public final void paint(Graphics g) {

    // Runs on every repaint, so each redraw also buzzes the device.
    vibrate();
    int centerx = getWidth() / 2;
    int centery = getHeight() / 2;
    // All four text rows hang off three quarters of the height as baselines; with height 320,
    // centery is 160, the base is 240, and the rows land at 216, 236, 250 and 270.
    int titleY = centery + centery / 2 - 24;
    int copyrightY = centery + centery / 2 - 4;
    int translatorY = centery + centery / 2 + 10;
    int websiteY = centery + centery / 2 + 30;

    if (midlet.debug) {
      System.out.println("About: paint 1");
    }
    // Draw the background
    g.setColor(0x000000);
    if (midlet.debug) {
      System.out.println("About: paint 2");
    }
    g.fillRect(0, 0, getWidth(), getHeight());
    if (midlet.debug) {
      System.out.println("About: paint 3");
    }
    // Draw the splash screen image
    g.drawImage(logo, centerx, centery / 2, Graphics.HCENTER | Graphics.VCENTER);

    if (midlet.debug) {
      System.out.println("About: paint 4");
    }
    // Draw the text
    g.setColor(0xffffff);
    if (midlet.debug) {
      System.out.println("About: paint 5");
    }
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    if (midlet.debug) {
      System.out.println("About: paint 6");
    }
    g.drawString("UZ Zeus versiyasi " + midlet.version, centerx, titleY, Graphics.HCENTER | Graphics.BASELINE);
    if (midlet.debug) {
      System.out.println("About: paint 7");
    }
    g.drawString("(c) 2014-2015", centerx, copyrightY, Graphics.HCENTER | Graphics.BASELINE);
    if (midlet.debug) {
      System.out.println("About: paint 8");
    }
    g.drawString("Tarjimon: JohnDoe", centerx, translatorY, Graphics.HCENTER | Graphics.BASELINE);
    if (midlet.debug) {
      System.out.println("About: paint 9");
    }
    g.drawString("www.sample.example", centerx, websiteY, Graphics.HCENTER | Graphics.BASELINE);
    if (midlet.debug) {
      System.out.println("About: paint 10");
    }
  }

  /**
     * Eine Taste wurde gedrueckt. Wechsle zurueck in den Browser.
     *
     * @param  keyCode  der Tastencode.
     */
  public final void keyPressed(int keyCode) {
    // The key code is not checked, so every key leaves the screen.
    midlet.setScreen(midlet.browser);
  }

  /**
     * Die Pointer-Position wurde geklickt. Wechsle zurueck in den Browser.
     *
     * @param  x  x-Koordinate
     * @param  y  y-Koordinate
     */
  public final void pointerPressed(int x, int y) {
    midlet.setScreen(midlet.browser);
  }

  /**
     * Vibriere das Geraet fuer 350 Millisekunden.
     */
  private void vibrate() {
    midlet.display.vibrate(350);
  }
}
