// Stand-in for the LayaAir engine's runtime proxy type: the host's link that the engine keeps.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
