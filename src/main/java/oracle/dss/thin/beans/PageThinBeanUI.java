package oracle.dss.thin.beans;

/**
 * A thin bean shown as a page, which may open a child dialog page in its place.
 */
public interface PageThinBeanUI extends ChildThinBeanUI
{
}
