// Stand-in for the support library's pre-API-31 content info builder.
package content;

public class LegacyContentBuilder extends ContentBuilder {
}
