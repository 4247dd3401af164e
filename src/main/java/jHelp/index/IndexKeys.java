package jHelp.index;

/**
 * The type of the index builder's resource bundle. Its keys are the "k" numbers that the
 * wizard's pages name directly, so it declares nothing of its own.
 */
interface IndexKeys
{
}
