#!/bin/sh
# Sets up and (re)starts Debian's apache2 with mod_dav serving /eedb on localhost:80. Run as root.
set -e
command -v apache2ctl >/dev/null || { apt-get update; apt-get install -y apache2; }
a2enmod -q dav_fs substitute
mkdir -p /var/www/eedb
chown www-data:www-data /var/www/eedb
cat > /etc/apache2/conf-enabled/eedb.conf <<'CONF'
Alias /eedb /var/www/eedb
<Directory /var/www/eedb>
    Dav On
    # The client asks for folders without the trailing slash; a 301 would stop it.
    DirectorySlash Off
</Directory>
<Location /eedb>
    # The client tells a listed folder from its children only by absolute hrefs.
    SetOutputFilter SUBSTITUTE
    Substitute "s|<D:href>/|<D:href>http://localhost/|"
</Location>
CONF
apache2ctl restart
