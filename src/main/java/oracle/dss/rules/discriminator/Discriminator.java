package oracle.dss.rules.discriminator;

/** Picks the cells or members a format is for; the format dialogs keep one with each format. */
public interface Discriminator
{
}
