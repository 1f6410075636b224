// Stand-in for the Windows look and feel's combo box UI, which a JDK on Linux does not have.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * The combo box UI of the Windows look; here the basic UI, for subclasses that replace the popup.
 */
public class WindowsComboBoxUI extends BasicComboBoxUI
{
}
