/* Stand-in for the host program's file type, handed to a handler with the file; this plug-in
 * reads nothing of it. */
package net.brirodor.gui.widget;

public final class FileType {
} //class FileType
