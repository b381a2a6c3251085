// Stand-in for Compose UI's modifier materializer, under another name.
package nodes

typealias Materializers = measure.LayoutMaterializer
