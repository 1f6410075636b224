// Stand-in for the outside HTML UI bean framework: the base of tree grid proxies.
package oracle.cabo.ui.data.tree;

public abstract class BaseHGridDataProxy implements HGridDataProxy {
}
