package demo;

/**
 * The game's own splash dialog; MainActivity only holds a reference of this type.
 */
public class SplashDialog {
}
