/*
 * Empty FileProvider subclass; all behavior is inherited from FileProvider.
 */
package com.belbeto.member.tool;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
