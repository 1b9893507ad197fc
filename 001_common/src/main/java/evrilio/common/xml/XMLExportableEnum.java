package evrilio.common.xml;

/**
 * An enum that is written to and read from XML files by the name of its constants.
 */
public interface XMLExportableEnum<E> {
}
